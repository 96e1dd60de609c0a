/*
 * Maps a KClass to a Java Class, swapping primitive classes for their wrapper classes.
 */
package unnamed

import kotlin.reflect.KClass

fun <T : Any> toBoxedClass(kClass: KClass<T>): Class<T> {
  val javaClass = kClass.java
  if (!javaClass.isPrimitive) {
    return javaClass
  } else {
    // For example, Int::class has the primitive int as its java class, so this returns
    // java.lang.Integer. A primitive name not listed returns the class unchanged.
    val boxedClass: Class<*> = when (javaClass.name) {
      "boolean" -> java.lang.Boolean::class.java
      "byte" -> java.lang.Byte::class.java
      "short" -> java.lang.Short::class.java
      "int" -> java.lang.Integer::class.java
      "long" -> java.lang.Long::class.java
      "char" -> java.lang.Character::class.java
      "float" -> java.lang.Float::class.java
      "double" -> java.lang.Double::class.java
      "void" -> java.lang.Void::class.java
      else -> return javaClass
    }

    @Suppress("UNCHECKED_CAST")
    return boxedClass as Class<T>
  }
}
