/*
 * An empty class with no fields or methods, so any meaning it has comes from its type alone.
 */
package com.callavel.android.categories;

public class GetCategoriesEvent {
}
