/*
 * A mutable three-component float vector. multiply, add, subtract and getRotated return new
 * instances and leave this one unchanged. rotate and normalize overwrite this instance and return
 * it, so calls can be chained. Rotation uses the axis-angle rotation matrix, built from the
 * normalized axis and an angle given in degrees.
 */
package com.google.android.exoplayer2.samsung;

class mPointNew {
   public float x = 0,y = 0,z = 0;

   public mPointNew(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   /**
    * Leaves z at its field default of 0, so a 2D point is one with z = 0.
    */
   public mPointNew(float x, float y) {
      this.x = x;
      this.y = y;
   }

   public mPointNew() {
      this.x = 0;
      this.y = 0;
      this.z = 0;
   }

   
   public mPointNew multiply(float scale) {
      return new mPointNew(x * scale, y * scale, z * scale);
   }
   /**
    * Scales each component by the matching component of scale; this is not a dot or cross product.
    */
   public mPointNew multiply(mPointNew scale) {
      return new mPointNew(x * scale.x, y * scale.y, z * scale.z);
   }
   
   public mPointNew add(mPointNew vector) {
      return new mPointNew(this.x + vector.x, this.y + vector.y, this.z + vector.z);
   }

   public mPointNew subtract(mPointNew vector) {
      return new mPointNew(this.x - vector.x, this.y - vector.y, this.z - vector.z);
   }

   
   private float mDegToRad(float degrees) {
      // The factor is about pi/180, so 90 degrees becomes about 1.5708 radians.
      return degrees * 0.017453292F;
   }
   
   public final mPointNew rotate(float degrees, mPointNew axis) {
      mPointNew norm = axis.getNormalized();
      // The old components are copied first because each new component needs all three original
      // values, and this.x is overwritten before y and z are computed.
      float _x = x, _y = y, _z = z;
      double radians = mDegToRad(degrees);
      float S = (float) Math.sin(radians);
      float C = (float) Math.cos(radians);
      float t = (float) 1.0 - C;

      float tx = t * norm.x;
      float ty = t * norm.y;
      float tz = t * norm.z;
      float sx = S * norm.x;
      float sy = S * norm.y;
      float sz = S * norm.z;


      // Example: rotating (1, 0, 0) by 90 degrees about (0, 0, 1) gives S = 1, C ≈ 0 and t ≈ 1, so
      // tz = 1, sz = 1 and the other products are 0. That yields x ≈ 0, y ≈ 1 and z ≈ 0, which is
      // (0, 1, 0).
      this.x = ((tx * norm.x + C) * _x)
              + ((tx * norm.y - sz) * _y)
              + ((tx * norm.z + sy) * _z);

      this.y = ((tx * norm.y + sz) * _x)
              + ((ty * norm.y + C) * _y)
              + ((ty * norm.z - sx) * _z);

      this.z = ((tx * norm.z - sy) * _x)
              + ((ty * norm.z + sx) * _y)
              + ((tz * norm.z + C) * _z);

      return(this);
   }

   public final mPointNew getRotated(float degrees, mPointNew axis) {
      mPointNew vector;
      mPointNew norm = axis.getNormalized();
      float _x = x, _y = y, _z = z;
      double radians = mDegToRad(degrees);
      float S = (float) Math.sin(radians);
      float C = (float) Math.cos(radians);
      float t = (float) 1.0 - C;

      float tx = t * norm.x;
      float ty = t * norm.y;
      float tz = t * norm.z;
      float sx = S * norm.x;
      float sy = S * norm.y;
      float sz = S * norm.z;


      float nx = ((tx * norm.x + C) * _x)
              + ((tx * norm.y - sz) * _y)
              + ((tx * norm.z + sy) * _z);

      float ny = ((tx * norm.y + sz) * _x)
              + ((ty * norm.y + C) * _y)
              + ((ty * norm.z - sx) * _z);

      float nz = ((tx * norm.z - sy) * _x)
              + ((ty * norm.z + sx) * _y)
              + ((tz * norm.z + C) * _z);

      vector = new mPointNew(nx, ny, nz);

      return(vector);
   }

   
   public final float length() {
      return (float)Math.sqrt(x*x + y*y + z*z);
   }
   public final float getItem(int index) {
      float[] vec = { x, y, z };

      // Indexes 0, 1 and 2 map to x, y and z; any other index throws
      // ArrayIndexOutOfBoundsException.
      return(vec[index]);
   }

   public final mPointNew normalize() {
      float len = length();
      // A zero-length vector is left unchanged instead of being divided by zero.
      if(len > 0) {
         this.x /= len;
         this.y /= len;
         this.z /= len;
      }
      return(this);
   }

   public final mPointNew getNormalized() {
      float len = length();
      if(len > 0) {
         return(new mPointNew(this.x / len, this.y / len, this.z / len));
      }

      // A zero-length vector yields (0, 0, 0). Rotating about such an axis zeroes every t and S
      // term, so the point is only scaled by cos(angle).
      return(new mPointNew());
   }
}
