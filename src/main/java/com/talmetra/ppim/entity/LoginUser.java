package com.talmetra.ppim.entity;

/**
 * Posted when the user has signed in. Declares no fields or methods, so an instance carries no data.
 */
public class LoginUser {
}
