/* Stand-in for the host platform's PublishedSelectClause. */
package com.renvorio.ris.client.platform.ui.cycling;

public class PublishedSelectClause {
}
