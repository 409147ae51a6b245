/*
 * Stands for the Hilt entry point that the generated singleton component implements. None of its
 * members is called in the program, so it is an empty marker here.
 */
package Z2

interface a_2
