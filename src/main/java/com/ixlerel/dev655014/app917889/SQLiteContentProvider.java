/*
 * Declares an abstract ContentProvider base whose only state is a per-thread batch mode flag.
 */
package com.ixlerel.dev655014.app917889;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider
{

	private final ThreadLocal<Boolean> batchMode = new ThreadLocal<Boolean>();		
}
