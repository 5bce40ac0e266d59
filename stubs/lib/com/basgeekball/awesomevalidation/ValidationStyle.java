/*
 * Stand-in for com.basgeekball.awesomevalidation.ValidationStyle (AwesomeValidation, a form
 * validation library the registry does not serve). Only the style the app uses: BASIC shows each
 * failed field's message as the error of that field.
 */
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC
}
