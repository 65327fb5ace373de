// Stand-in for SmartLocation (io.nlopez.smartlocation), which no registry here serves.
package io.nlopez.smartlocation.location.config;

public enum LocationAccuracy {
    HIGH
}
