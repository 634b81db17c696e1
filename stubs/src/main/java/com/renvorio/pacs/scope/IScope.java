/* Stand-in for the PACS client's scope: a lifetime (desktop, viewer instance) that objects can be bound to. */
package com.renvorio.pacs.scope;

public interface IScope {
}
