/*
 * Declares an empty application-wide singleton bean with no members.
 */
package com.callavel.android.stories.toolbareffects;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class GetTopCellPosition {
}
