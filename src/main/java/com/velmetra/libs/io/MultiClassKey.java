/*
 * Hash key built from two classes and an optional third. setClasses replaces all three in place,
 * which changes hashCode, so a key must not be changed while it is stored in a hash map.
 */
package com.velmetra.libs.io;

import com.bumptech.glide.util.Util;

public class MultiClassKey {
    public Class firstClass;
    public Class secondClass;
    public Class thirdClass;

    public MultiClassKey(Class first, Class second, Class third) {
        setClasses(first, second, third);
    }

    public MultiClassKey() {
    }

    public void setClasses(Class first, Class second, Class third) {
        this.firstClass = first;
        this.secondClass = second;
        this.thirdClass = third;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MultiClassKey that = (MultiClassKey) o;
        // The first and second classes must be non-null, since equals is called on them directly;
        // only the third may be null.
        return this.firstClass.equals(that.firstClass) && this.secondClass.equals(that.secondClass) && Util.bothNullOrEqual(this.thirdClass, that.thirdClass);
    }

    public int hashCode() {
        // Example: hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026; a null third class adds nothing to
        // the product.
        int result = ((this.firstClass.hashCode() * 31) + this.secondClass.hashCode()) * 31;
        if (this.thirdClass != null) {
            return result + this.thirdClass.hashCode();
        }
        return result;
    }

    public String toString() {
        return "MultiClassKey{first=" + this.firstClass + ", second=" + this.secondClass + '}';
    }
}
