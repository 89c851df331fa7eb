/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.zenrira.optional.repo.placeholder

class OptionalPlaceholder {

}
