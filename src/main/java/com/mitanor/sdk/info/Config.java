package com.mitanor.sdk.info;

/**
 * The game's SDK config from the server.
 */
public class Config {
    public String mitanorUrl;
    public boolean speed;
    public int speedType;
}
