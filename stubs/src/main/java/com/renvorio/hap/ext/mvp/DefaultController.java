/* Stand-in for the host platform's DefaultController (com.renvorio.hap.ext.mvp). */
package com.renvorio.hap.ext.mvp;

public class DefaultController {
}
