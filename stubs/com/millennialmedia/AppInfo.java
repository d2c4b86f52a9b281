// Stand-in for com.millennialmedia.AppInfo (app details for the ad network).
package com.millennialmedia;

public class AppInfo {
}
