package app.util.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns the Java class of this [KClass], using the wrapper class in place of a primitive type.
 *
 * @receiver Kotlin-style class instance.
 * @return Java-style class instance of an object type.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> {

	// This cast throws ClassCastException for a KClass that is not a
	// ClassBasedDeclarationContainer. For example, Int::class yields primitive int and is mapped
	// to Integer below, while String::class is returned unchanged.
	val jClass = (this as ClassBasedDeclarationContainer).jClass as Class<T>

	// Non-primitive classes are already object types.
	if (!jClass.isPrimitive)
		return jClass

	// Obtain object type equivalents.
	return when (jClass.name) {
		"int" -> Integer::class.java as Class<T>
		"long" -> Long::class.java as Class<T>
		"short" -> Short::class.java as Class<T>
		"float" -> Float::class.java as Class<T>
		"double" -> Double::class.java as Class<T>
		"boolean" -> Boolean::class.java as Class<T>
		"byte" -> Byte::class.java as Class<T>
		"char" -> Character::class.java as Class<T>
		"void" -> Void::class.java as Class<T>
		else -> jClass
	}
}

/**
 * Returns the [KClass] instance representing the same class as the original [java.lang.Class] instance.
 *
 * @receiver Java-style class instance.
 * @return Kotlin-style class instance.
 */
fun <T : Any> Class<T>.getKotlinClass(): KClass<T> = kotlin
