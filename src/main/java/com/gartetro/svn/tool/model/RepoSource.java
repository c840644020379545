package com.gartetro.svn.tool.model;

/**
 * A project whose history is held already, so that running it loads nothing.
 */
public interface RepoSource {
}
