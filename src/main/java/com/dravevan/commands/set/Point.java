/*
 * Package-private mutable holder for one latitude and longitude pair.
 */
package com.dravevan.commands.set;

final class Point {
	double latitude = 0.0;
	double longitude = 0.0;
	
	/**
	 * Stores both values as given, without any range check.
	 */
	Point(double la,double lo){
		this.latitude = la;
		this.longitude = lo;
	}
}
