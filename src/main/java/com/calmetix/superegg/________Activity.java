package com.calmetix.superegg;

import com.ideateca.core.framework.NativeApplicationActivity;

/**
 * Game activity class.
 */
public class ________Activity extends NativeApplicationActivity
{
}
