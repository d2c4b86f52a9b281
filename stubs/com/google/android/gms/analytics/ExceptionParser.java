// Stand-in for the analytics library's exception parser type (the type of field d.b): builds an exception hit's description.
package com.google.android.gms.analytics;

public interface ExceptionParser {

    String buildReport(String threadName, Throwable t);
}
