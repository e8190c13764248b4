/*
 * Loads the OpenAL_android and CocoonJSLib native libraries once, when this application class is
 * first initialized.
 */
package com.calmetix.superegg;

import com.ideateca.core.framework.IDTKApplication;

/**
 * Game application class.
 */
public class ________Application extends IDTKApplication
{
	
	static
	{
		System.loadLibrary("OpenAL_android");
		System.loadLibrary("CocoonJSLib");    
	}
}
