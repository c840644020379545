package com.gartetro.svn.tool.model;

/**
 * A node of the loaded model that views may post to one another.
 */
public interface ModelNode {
}
