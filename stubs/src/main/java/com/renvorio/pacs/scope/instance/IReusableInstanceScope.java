/* Stand-in for the PACS client's reusable instance scope (the scope of one desktop or viewer instance). */
package com.renvorio.pacs.scope.instance;

import com.renvorio.pacs.scope.IScope;

public interface IReusableInstanceScope extends IScope {
}
