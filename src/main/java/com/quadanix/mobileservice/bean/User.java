package com.quadanix.mobileservice.bean;

/**
 * One entry of a person's "user" list. The app reads nothing from it.
 */
public class User {
}
