// Stand-in for the Unity Mediation SDK (not available here): why a show failed.
package com.unity3d.mediation.errors;

public enum ShowError {
}
