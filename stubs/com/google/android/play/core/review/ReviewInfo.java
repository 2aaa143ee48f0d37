package com.google.android.play.core.review;

/** Stand-in for the Play review library's granted review request. */
public class ReviewInfo {
}
