/*
 * Three outcomes of a biometric capability check: available, not available, or none enrolled.
 */
package co.veltador.appalloygo.presentation

enum class BiometricAuthStatus { Available, NotAvailable, NoneEnrolled }
