/*
 * Feeds a JFace tree viewer from the model: a ModelRoot's root node supplies the top-level
 * entries, and each EntryNode supplies its own children and parent. Child arrays are sorted before
 * they are returned, while top-level elements from getElements come back in model order. No state
 * is kept, so dispose and inputChanged do nothing.
 */
package com.gartetro.svn.tool.subdivision.parts;

import java.util.Arrays;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.ModelRoot;
import com.gartetro.svn.tool.model.NodeComparator;

public class PartsTreeContentProvider implements ITreeContentProvider {

	 
	  @Override
	  public void dispose() {
	    // We don't create any resources, so we don't dispose any
	  }

	  @Override
	  public void inputChanged(final Viewer viewer, final Object oldInput,
	      final Object newInput) {
	    // We don't have anything to update when the input changes.
	  }

	  @Override
	  public Object[] getElements(final Object inputElement) {
		  
		  if (inputElement instanceof ModelRoot) {
			    return ((ModelRoot) inputElement).getRoot().getChildren();
		  } else if(inputElement instanceof Object[]){
			  // A plain array input is shown as is.
			  return (Object[]) inputElement;
		  } else {
			  // Any other input, including null, yields an empty tree rather than null.
			  return new Object[0];
		  }
	  }

	  @Override
	  public Object[] getChildren(final Object parentElement) {
	    if (parentElement instanceof ModelRoot) {
	    	
	    	EntryNode[] children  =((ModelRoot) parentElement).getRoot().getChildren();
	    	// Sorts in place by EntryNode's natural ordering, unlike the NodeComparator used for
	    	// nested nodes.
	    	Arrays.sort(children);
	    	return children;
	    }
	    if (parentElement instanceof EntryNode) {
	    	EntryNode[] children  =((EntryNode) parentElement).getChildren();
	    	Arrays.sort(children,new NodeComparator());
	    	return children;
	    }
	    // Unknown elements report their children as null, not as an empty array.
	    return null;
	  }

	  @Override
	  public Object getParent(final Object element) {
	    if (element instanceof ModelRoot) {
	      return null;
	    }
	    if (element instanceof EntryNode) {
	      return ((EntryNode) element).getParent();
	    }
	    return null;
	  }

	  @Override
	  public boolean hasChildren(final Object element) {
	    if (element instanceof ModelRoot) {
	    	
	      return ((ModelRoot) element).getRoot().hasChildren();
	    }
	    if (element instanceof EntryNode) {
	      return ((EntryNode) element).hasChildren();
	    }
	    return false;
	  }

}
