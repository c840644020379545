package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

class FileContentProvider implements IStructuredContentProvider{
	final FileListPanel parentPart;
	
	/**
	 * Is this viewer rendering just a single text label? If true, then
	 * {@link #text} contains the String to render.
	 */
	boolean singleText;
	String text;
	
	/**
	 * A list of element to be rendered, if {@link #singleText} is false.
	 */
	EntryNode[] files;

	FileContentProvider(FileListPanel parentPart) {
		this.parentPart = parentPart;
	}

	public void dispose() {}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		int[] flags = Flags.get();
		
		if (newInput instanceof String){
			singleText = true;
			text = (String) newInput;
			files = null;
			if (flags == null)
				return;
		}
		singleText = false;
		text = null;
		files = (EntryNode[]) newInput;
	}

	public Object[] getElements(Object inputElement) {
		if (singleText){
			return new String[] {text};
		}
		return files;
	}
}
