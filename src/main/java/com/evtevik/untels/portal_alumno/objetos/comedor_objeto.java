/*
 * Holds one canteen row for display. The constructor takes every value in a fixed order, and the
 * getters return them unchanged, with no parsing, checks or null handling.
 */
package com.evtevik.untels.portal_alumno.objetos;

/**
 * One canteen record of the student. All eight values are Strings kept as the server sends them.
 */
public class comedor_objeto {
    private String documento;
    private String codigo;
    private String descripcionTipo;
    private String fechaConsumo;
    private String fechaCompra;
    private String docCompra;
    private String idMenu;
    private String tipo;

    /**
     * All eight parameters are Strings, so swapping two of them, such as fechaConsumo and
     * fechaCompra, still compiles. The values would then silently show in the wrong places.
     */
    public comedor_objeto(String documento, String codigo, String descripcionTipo, String fechaConsumo, String fechaCompra, String docCompra, String idMenu, String tipo) {
        this.documento = documento;
        this.codigo = codigo;
        this.descripcionTipo = descripcionTipo;
        this.fechaConsumo = fechaConsumo;
        this.fechaCompra = fechaCompra;
        this.docCompra = docCompra;
        this.idMenu = idMenu;
        this.tipo = tipo;
    }

    public String getDocumento() {
        return documento;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescripcionTipo() {
        return descripcionTipo;
    }

    public String getFechaConsumo() {
        return fechaConsumo;
    }

    public String getFechaCompra() {
        return fechaCompra;
    }

    public String getDocCompra() {
        return docCompra;
    }

    public String getIdMenu() {
        return idMenu;
    }

    public String getTipo() {
        return tipo;
    }
}
