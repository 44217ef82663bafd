/*
 * Holds two price lists, coin packs and VIP grades, each entry pairing a coin amount with its
 * money price; the beans only store values and compute nothing.
 */
package com.obrevia.chat.model.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Prices of /api/coin/control/get: coin packs and VIP grades.
 */
public class PriceBean {
    /**
     * Setters keep the given list object itself, so a caller's later edits show here; either list
     * stays null when never set.
     */
    private List<Coin> coins;
    private List<Vip> vips;

    public List<Coin> getCoins() {
        return coins;
    }

    public void setCoins(List<Coin> coins) {
        this.coins = coins;
    }

    public List<Vip> getVips() {
        return vips;
    }

    public void setVips(List<Vip> vips) {
        this.vips = vips;
    }

    public static class Coin {
        private int coin;
        private int money;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }
    }

    public static class Vip {
        private int coin;
        /**
         * VIP money is a BigDecimal, unlike the int in Coin, so a decimal price such as 9.9 is
         * kept exactly rather than as a binary fraction.
         */
        private BigDecimal money;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public void setMoney(BigDecimal money) {
            this.money = money;
        }
    }
}
