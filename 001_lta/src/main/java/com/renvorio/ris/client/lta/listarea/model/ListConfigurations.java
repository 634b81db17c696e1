/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvorio.ris.client.lta.listarea.model;

public class ListConfigurations
{
}
