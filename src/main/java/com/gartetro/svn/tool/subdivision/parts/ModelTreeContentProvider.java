/*
 * Feeds a JFace tree viewer from the model. An Object[] input supplies the top-level elements, a
 * ModelRoot shows its group's children, and an EntryNode shows its own children and parent. Other
 * element types get no children and no parent.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.EntryNode;
import com.gartetro.svn.tool.model.ModelRoot;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ModelTreeContentProvider implements ITreeContentProvider {

    public ModelTreeContentProvider() {
    }

    @Override
    public void dispose() {
        // No resources to dispose.
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Input changes need no handling.
    }

    @Override
    public Object[] getElements(Object inputElement) {
        // The input array itself is returned, not a copy; any other input, null included, yields
        // an empty array.
        if (inputElement instanceof Object[]) {
            return (Object[]) inputElement;
        }
        return new Object[0];
    }

    @Override
    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof ModelRoot) {
            // For a ModelRoot both the children and hasChildren come from its group, so the two
            // answers agree.
            return ((ModelRoot) parentElement).getGroup().getChildren();
        }
        if (parentElement instanceof EntryNode) {
            return ((EntryNode) parentElement).getChildren();
        }
        // Other types get null here, while hasChildren reports false for them.
        return null;
    }

    @Override
    public Object getParent(Object element) {
        if (element instanceof ModelRoot) {
            return null;
        }
        if (element instanceof EntryNode) {
            return ((EntryNode) element).getParent();
        }
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        if (element instanceof ModelRoot) {
            return ((ModelRoot) element).getGroup().hasChildren();
        }
        if (element instanceof EntryNode) {
            return ((EntryNode) element).hasChildren();
        }
        return false;
    }
}
