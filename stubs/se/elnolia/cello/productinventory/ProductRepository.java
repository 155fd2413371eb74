package se.elnolia.cello.productinventory;

/**
 * Stand-in for se.elnolia.cello.productinventory.ProductRepository (node platform service, not served anywhere):
 * only the members the project calls.
 */
public class ProductRepository {
}
