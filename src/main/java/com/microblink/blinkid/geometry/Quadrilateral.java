/*
 * Holds the four corners of a shape as Vec2 points, plus an orientation code and a mirrored flag,
 * and passes them between components as a Parcelable. Corners come from a flat float array, from
 * explicit points, or from a top/bottom/left/right box laid out by initCorners. matchesCorners
 * tests the corners against that same box layout, and rotate flips the points inside the image
 * bounds. sorted() returns a copy whose corners are reordered by angle around their centroid.
 * writeToParcel and the Parcel constructor must read and write the fields in the same order.
 */
package com.microblink.blinkid.geometry;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import geometry2.Vec2;

import strings.StringTable;

import logging.Logger;

/**
 * Quadrilateral defines four corner points together with the orientation of the object
 * represented by that quadrilateral and a flag telling whether the object is mirrored.
 */
public class Quadrilateral implements Parcelable {

    public static final Creator<Quadrilateral> CREATOR = new Creator<Quadrilateral>() {
        public final Quadrilateral createFromParcel(Parcel in) {
            return new Quadrilateral(in);
        }

        public final Quadrilateral[] newArray(int size) {
            return new Quadrilateral[size];
        }
    };

    private Vec2 topLeft;
    private Vec2 bottomLeft;
    private Vec2 topRight;
    private Vec2 bottomRight;
    /**
     * Stays -1 unless setOrientation, clone or a parcel sets it; none of the corner constructors
     * touch it.
     */
    private int orientation = -1;

    private boolean mirrored = false;

    public Quadrilateral() {
        // The arguments go in as top 100, bottom 100, left 200, right 200 with display 1, so the
        // transposed branch of initCorners puts every corner at (200, 100).
        initCorners(100, 100, 200, 200, 1);
    }

    public Quadrilateral(Vec2 topLeft, Vec2 bottomLeft, Vec2 topRight, Vec2 bottomRight) {
        setCorners(topLeft, bottomLeft, topRight, bottomRight);
    }

    @Keep
    public Quadrilateral(float[] points) {
        // The array is read as topLeft (0,1), bottomLeft (2,3), bottomRight (4,5), topRight (6,7),
        // so the floats walk round the shape instead of following setCorners' argument order. An
        // array of fewer than eight elements throws ArrayIndexOutOfBoundsException.
        setCorners(new Vec2(points[0], points[1]),
                   new Vec2(points[2], points[3]),
                   new Vec2(points[6], points[7]),
                   new Vec2(points[4], points[5]));
    }

    protected Quadrilateral(Parcel in) {
        // The read order must match writeToParcel exactly: four corners, then orientation as an
        // int, then mirrored as a byte.
        topLeft = in.readParcelable(Vec2.class.getClassLoader());
        bottomLeft = in.readParcelable(Vec2.class.getClassLoader());
        topRight = in.readParcelable(Vec2.class.getClassLoader());
        bottomRight = in.readParcelable(Vec2.class.getClassLoader());
        orientation = in.readInt();
        mirrored = in.readByte() != 0;
    }

    public Quadrilateral clone() {
        // setCorners stores references, so the clone shares the same Vec2 objects as this
        // instance; only orientation and mirrored are copied as values.
        Quadrilateral quad = new Quadrilateral(topLeft, bottomLeft, topRight, bottomRight);
        quad.setMirrored(this.mirrored);
        quad.setOrientation(this.orientation);
        return quad;
    }

    public int getOrientation() {
        return orientation;
    }

    public Vec2 getTopRight() {
        return topRight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Vec2 getBottomRight() {
        return bottomRight;
    }

    public Quadrilateral sorted() {

        Vec2[] sorted;
        Vec2[] corners = new Vec2[4];
        corners[0] = this.topLeft;
        corners[1] = this.bottomLeft;
        corners[2] = this.topRight;
        corners[3] = this.bottomRight;

        Vec2 center = new Vec2(
                (this.topLeft.getX() + this.bottomLeft.getX() + this.topRight.getX() + this.bottomRight.getX()) / 4.0f,
                (this.topLeft.getY() + this.bottomLeft.getY() + this.topRight.getY() + this.bottomRight.getY()) / 4.0f);

        double[] p = new double[4];
        int[] idx = new int[4];

        // atan2 gives each corner's angle around the centroid, between -π and π. idx records which
        // original corner each angle belongs to, so both arrays can be reordered together.
        for (int i = 0; i < 4; i++)
        {
            Vec2 pi = corners[i];
            p[i] = Math.atan2((double)(pi.getY() - center.getY()), (double)(pi.getX() - center.getX()));
            idx[i] = i;
        }

        // sort corners by angle around the center
        for (int i = 0; i < 4 - 1; i++) {
            // Exchange sort of the four entries into ascending angle, swapping idx alongside p.
            for (int j = i + 1; j < 4; j++) {
                if (p[i] > p[j]) {
                    double t;
                    t = p[i];
                    p[i] = p[j];
                    p[j] = t;

                    int t1 = idx[i];
                    idx[i] = idx[j];
                    idx[j] = t1;
                }
            }
        }

        sorted = new Vec2[4];
        float min = Float.MAX_VALUE;
        int minIdx = 0;
        // Finds the position, in angle order, of the corner with the smallest getLength value. The
        // strict < comparison keeps the first such corner on ties.
        for (int i = 0; i < 4; i++)
        {
            Vec2 point = corners[idx[i]];
            float v = point.getLength();
            if (v < min) {
                min = v;
                minIdx = i;
            }
        }
        int t1 = 0, t2 = 0, t3 = 0, t4 = 0;
        // That corner becomes topLeft, its predecessor in angle order becomes bottomLeft, its
        // successor topRight, and the opposite corner bottomRight, with indices taken mod 4.
        // Example: the square (0,0),(0,10),(10,0),(10,10) has centroid (5,5) and angles ≈ -2.36,
        // 2.36, -0.79, 0.79, so the angle order is (0,0),(10,0),(10,10),(0,10). If (0,0) is the
        // minimum, case 0 yields topLeft (0,0), bottomLeft (0,10), topRight (10,0), bottomRight
        // (10,10).
        switch(minIdx) {
            case 0:
                t1 = 0; t2 = 3; t3 = 1; t4 = 2;
                break;
            case 1:
                t1 = 1; t2 = 0; t3 = 2; t4 = 3;
                break;
            case 2:
                t1 = 2; t2 = 1; t3 = 3; t4 = 0;
                break;
            case 3:
                t1 = 3; t2 = 2; t3 = 0; t4 = 1;
                break;
            default:
                break;
        }
        sorted[0] = corners[idx[t1]];
        sorted[1] = corners[idx[t2]];
        sorted[2] = corners[idx[t3]];
        sorted[3] = corners[idx[t4]];

        // Built with the four-point constructor, so the result always has orientation -1 and
        // mirrored false.
        return new Quadrilateral(sorted[0], sorted[1], sorted[2], sorted[3]);
    }

    public Vec2 getTopLeft() {
        return topLeft;
    }

    public Vec2 getBottomLeft() {
        return bottomLeft;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /**
     * Uses exact == comparisons against the layout initCorners builds for the same display value,
     * so initCorners(t, b, l, r, d) followed by matchesCorners(t, b, l, r, d) returns true.
     */
    public boolean matchesCorners(int top, int bottom, int left, int right, int display) {
        if (display == 1 || display == 9) {
            if (topLeft.getX() == right && topLeft.getY() == top &&
                    bottomLeft.getX() == left && bottomLeft.getY() == top &&
                    topRight.getX() == right && topRight.getY() == bottom &&
                    bottomRight.getX() == left && bottomRight.getY() == bottom) {
                return true;
            }
            return false;
        } else {
            if (topLeft.getX() == left && topLeft.getY() == top &&
                    bottomLeft.getX() == left && bottomLeft.getY() == bottom &&
                    topRight.getX() == right && topRight.getY() == top &&
                    bottomRight.getX() == right && bottomRight.getY() == bottom) {
                return true;
            }
            return false;
        }
    }

    public void rotate(int imageWidth, int imageHeight, int display) {
        Vec2 newTopLeft, newBottomLeft, newTopRight, newBottomRight;
        // For display 1 or 9, each corner is mirrored with imageHeight and swapped with its
        // left/right partner; otherwise it is mirrored with imageWidth and swapped with its
        // top/bottom partner. All four new points are computed before any field is assigned,
        // because each one reads a corner that another assignment replaces.
        if (display == 1 || display == 9) {
            newTopLeft = topRight.mirroredY(imageHeight);
            newBottomLeft = bottomRight.mirroredY(imageHeight);
            newTopRight = topLeft.mirroredY(imageHeight);
            newBottomRight = bottomLeft.mirroredY(imageHeight);
        } else {
            newTopLeft = bottomLeft.mirroredX(imageWidth);
            newBottomLeft = topLeft.mirroredX(imageWidth);
            newTopRight = bottomRight.mirroredX(imageWidth);
            newBottomRight = topRight.mirroredX(imageWidth);
        }

        topLeft = newTopLeft;
        bottomLeft = newBottomLeft;
        topRight = newTopRight;
        bottomRight = newBottomRight;
    }

    public void setOrientation(int newOrientation) {
        this.orientation = newOrientation;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void initCorners(int top, int bottom, int left, int right, int display) {
        Logger.log(this, StringTable.get(2357), top, bottom, left, right);
        // Display 1 or 9 uses a transposed layout: topLeft (right, top), bottomLeft (left, top),
        // topRight (right, bottom), bottomRight (left, bottom). Every other value gives the usual
        // axis-aligned box.
        if (display == 1 || display == 9) {
            topLeft = new Vec2(right, top);
            bottomLeft = new Vec2(left, top);
            topRight = new Vec2(right, bottom);
            bottomRight = new Vec2(left, bottom);
        } else {
            topLeft = new Vec2(left, top);
            bottomLeft = new Vec2(left, bottom);
            topRight = new Vec2(right, top);
            bottomRight = new Vec2(right, bottom);
        }
    }

    /**
     * Stores the given references as they are, with no copying and no null checks.
     */
    public void setCorners(Vec2 topLeft, Vec2 bottomLeft, Vec2 topRight, Vec2 bottomRight) {
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
    }

    @Override
    public String toString() {
        // Orientation and mirrored are left out of the text.
        return StringTable.get(2358) +
                topLeft +
                StringTable.get(2359) +
                bottomLeft +
                StringTable.get(2360) +
                topRight +
                StringTable.get(2361) +
                bottomRight +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(topLeft, 0);
        dest.writeParcelable(bottomLeft, 0);
        dest.writeParcelable(topRight, 0);
        dest.writeParcelable(bottomRight, 0);
        // orientation and mirrored follow the four corners here, in the order the Parcel
        // constructor reads them back.
        dest.writeInt(orientation);
        dest.writeByte((byte) (mirrored ? 1 : 0));
    }
}
