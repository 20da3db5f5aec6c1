/*
 * Orders BasicNameValuePair objects by name alone, using String.compareTo, which gives a
 * case-sensitive lexical order.
 */
package com.landebex.anyi.pay;

import java.util.Comparator;

import org.apache.http.message.BasicNameValuePair;

final class ParamNameComparator implements Comparator {

  @Override
  public int compare(Object o1, Object o2) {
    // This is a raw Comparator, so any element that is not a BasicNameValuePair throws
    // ClassCastException here.
    return (compareByName((BasicNameValuePair) o1, (BasicNameValuePair) o2));
  }

  public int compareByName(BasicNameValuePair nameValuePair1, BasicNameValuePair nameValuePair2){
    return (nameValuePair1.getName().compareTo(nameValuePair2.getName()));
  }
}
