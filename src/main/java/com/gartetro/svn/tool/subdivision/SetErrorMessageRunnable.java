/*
 * Applies a message to the source page reached through the validation runner; a null message
 * changes nothing, so any error already shown stays.
 */
package com.gartetro.svn.tool.subdivision;

class SetErrorMessageRunnable implements Runnable {
  private final String message;
  	final ValidationRunnable runner;

  SetErrorMessageRunnable(ValidationRunnable runner,String message) {
  	this.runner = runner;
      this.message = message;
    }

    public void run() {
      if(message != null) {
          runner.page.setErrorMessage(message);
      }
    }
  }
