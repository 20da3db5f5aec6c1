/*
 * Orders name-value pairs by name using String.compareTo, which gives the signing code its
 * parameter order; the raw compare casts both arguments to BasicNameValuePair.
 */
package com.landebex.anyi.platform;

import java.util.Comparator;

import org.apache.http.message.BasicNameValuePair;

final class ParamNameComparator implements Comparator
{
  @Override
	public int compare(Object o1, Object o2)
  {
    return compareByName((BasicNameValuePair)o1, (BasicNameValuePair)o2);  
  }

  public int compareByName(BasicNameValuePair b1, BasicNameValuePair b2) 
  {
    return b1.getName().compareTo(b2.getName());
  }

  
}
