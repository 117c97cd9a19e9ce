/*
 * Extension properties on KClass that reach the underlying java.lang.Class by casting the KClass
 * to ClassBasedDeclarationContainer and reading jClass. javaClass returns that class unchanged.
 * javaObjectType swaps the nine primitive classes for their boxed classes, so Int::class gives
 * java.lang.Integer. Other classes pass through.
 */
package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import java.lang.Boolean as BoxedBoolean
import java.lang.Character as BoxedCharacter
import java.lang.Byte as BoxedByte
import java.lang.Short as BoxedShort
import java.lang.Integer as BoxedInteger
import java.lang.Float as BoxedFloat
import java.lang.Long as BoxedLong
import java.lang.Double as BoxedDouble
import java.lang.Void as BoxedVoid
import kotlin.reflect.KClass

/**
 * The cast throws ClassCastException for any KClass that is not a ClassBasedDeclarationContainer.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaClass: Class<T>
    get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val jClass = (this as ClassBasedDeclarationContainer).jClass
        // Primitive types are replaced by their boxed classes (imported under Boxed* names, since
        // "java" inside this getter would be read as the receiver's java property)
        return (if (jClass.isPrimitive) {
            // Matching is on the JVM primitive name, for example "int" to Integer. Any name not
            // listed keeps jClass.
            when (jClass.name) {
                "boolean" -> BoxedBoolean::class.java
                "char" -> BoxedCharacter::class.java
                "byte" -> BoxedByte::class.java
                "short" -> BoxedShort::class.java
                "int" -> BoxedInteger::class.java
                "float" -> BoxedFloat::class.java
                "long" -> BoxedLong::class.java
                "double" -> BoxedDouble::class.java
                "void" -> BoxedVoid::class.java
                else -> jClass
            }
        } else {
            jClass
        }) as Class<T>
    }
