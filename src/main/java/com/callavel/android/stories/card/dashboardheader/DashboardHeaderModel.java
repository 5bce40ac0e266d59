/*
 * Declares an empty class with no fields or methods.
 */
package com.callavel.android.stories.card.dashboardheader;

public class DashboardHeaderModel {
}
