package com.obrebex.stack_card_layout_manager;

public final class BuildConfig {
}
