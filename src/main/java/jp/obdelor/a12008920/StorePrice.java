/*
 * Plain data holder grouping an ea count, a float price and a price type.
 */
package jp.obdelor.a12008920;

class StorePrice {
    int ea;
    float price;
    int priceType;
    StorePrice() {
    }
}
