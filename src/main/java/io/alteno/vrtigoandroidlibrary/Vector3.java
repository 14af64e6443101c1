/*
 * Three-component value whose csv string is fixed at construction as a bracketed array; (1, 2, 3)
 * gives "[1.0,2.0,3.0]" because the fields are doubles.
 */
package io.alteno.vrtigoandroidlibrary;

import java.util.Random;

public class Vector3 {
    private double x;
    private double y;
    private double z;
    public String csv; // Comma-separated value string

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.csv = toCSV();
    }

    private String toCSV() {
        // Send CSV as JSON array
        return "[" + (x + "," + y + "," + z) + "]";
    }

    public Vector3(Boolean random) {
        if (random) {
            Random rand = new Random();
            // Add +1 to prevent zeros
            this.x = rand.nextInt(359) + 1;
            this.y = rand.nextInt(359) + 1;
            this.z = rand.nextInt(359) + 1;
            this.csv = toCSV();
        } else {
            // On this branch csv is never assigned and stays null.
            this.x = 0;
            this.y = 0;
            this.z = 0;
        }
    }
}
