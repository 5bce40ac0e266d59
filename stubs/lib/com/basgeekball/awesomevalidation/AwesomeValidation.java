/*
 * Stand-in for com.basgeekball.awesomevalidation.AwesomeValidation (a form validation library the
 * registry does not serve), with the members the app calls. Each added field is checked against
 * its regular expression (the whole text must match); validate() sets the field's message as its
 * error when it fails and returns whether all fields pass; clear() removes the errors shown.
 */
package com.basgeekball.awesomevalidation;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private final ValidationStyle style;

    private final List<Rule> rules = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public void addValidation(EditText editText, String regex, String errMsg) {
        rules.add(new Rule(editText, Pattern.compile(regex), errMsg));
    }

    public boolean validate() {
        boolean valid = true;
        for (Rule rule : rules) {
            String text = rule.editText.getText() == null ? "" : rule.editText.getText().toString();
            if (!rule.pattern.matcher(text).matches()) {
                valid = false;
                if (style == ValidationStyle.BASIC) {
                    rule.editText.setError(rule.errMsg);
                }
            }
        }
        return valid;
    }

    public void clear() {
        for (Rule rule : rules) {
            rule.editText.setError(null);
        }
    }

    private static final class Rule {

        final EditText editText;

        final Pattern pattern;

        final String errMsg;

        Rule(EditText editText, Pattern pattern, String errMsg) {
            this.editText = editText;
            this.pattern = pattern;
            this.errMsg = errMsg;
        }
    }
}
