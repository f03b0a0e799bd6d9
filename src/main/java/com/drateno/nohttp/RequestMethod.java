/*
 * HTTP verbs a Request can send; the constant's name becomes the method.
 */
package com.drateno.nohttp;

public enum RequestMethod {
    GET, POST
}
