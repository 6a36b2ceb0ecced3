/*
 * Fixes BackgroundTask's type parameters to Object arguments, Void progress and an Object result.
 */
package com.lanrobex.office.word.async;

public abstract class SimpleBackgroundTask extends BackgroundTask<Object, Void, Object> {


}
