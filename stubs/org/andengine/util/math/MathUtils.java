package org.andengine.util.math;

import java.util.Random;

/** Stand-in for AndEngine (not available here): the shared random generator. */
public class MathUtils {

	public static final Random RANDOM = new Random(System.nanoTime());
}
