/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 2.x), which only JitPack serves.
 * The stand-in chart draws no legend; only its enabled flag is kept.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
