package com.dorbebex.global.common.entities;

/**
 * Marks the home screen (JallevioWapActivity implements it); it declares nothing the screen reads.
 */
public interface IndexConstants {
}
