package com.talmetra.ppim.entity;

/**
 * The user's extra info in the server's answer. Declares no fields, so an instance carries no data.
 */
public class PPUserInfo {
}
