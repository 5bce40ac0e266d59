package com.callavel.android.reusablecomponents.permission.events;

/**
 * Carries no fields, so every instance means the same thing to whoever receives it.
 */
public class PermissionDialogCloseEvent {
    //empty event class to signal that the PermissionDialog should be closed
}
