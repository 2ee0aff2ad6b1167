/*
 * Single-method contract turning an a_2 request into an sr1.
 */
package app.ads;

public interface RequestHandler {
  sr1 createRequest(a_2<?> request);
}
