/*
 * Gives callers one method to call when an object's resources are no longer needed.
 */
package io.gallero.sdk.dispose

/**
 * An object holding resources that [dispose] releases.
 */
interface Disposable {

    fun dispose()

}
