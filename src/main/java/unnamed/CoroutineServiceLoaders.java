/*
 * Builds the Android exception pre-handler and the main dispatcher factory for kotlinx coroutines.
 * Each is returned as a one-element iterator, made fresh on every call.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

/**
 * Returns the fixed service implementations directly instead of looking them up.
 */
public final class CoroutineServiceLoaders {
   public static Iterator loadExceptionPreHandlers() {
      // Any failure while building the instance is rethrown as ServiceConfigurationError, the
      // error a ServiceLoader iterator throws, so callers see that same type.
      try {
         return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }

   public static Iterator loadDispatcherFactories() {
      try {
         // The same wrapping applies here, and each call creates a new factory.
         return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
      } catch (Throwable e) {
         throw new ServiceConfigurationError(e.getMessage(), e);
      }
   }
}
